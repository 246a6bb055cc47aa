/*
 * Stand-in for Leonids' com.plattysoft.leonids.ParticleSystem (a particle animation library that no
 * registry here serves), used by FooterArticleDetailController for the yell effect. It takes the same
 * settings and emit/oneShot/stop calls but draws no particles.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {

    /**
     * @param activity      the activity over whose content the particles would be drawn
     * @param maxParticles  the most particles alive at once
     * @param drawableResId the particle image
     * @param timeToLive    how long each particle lives, in milliseconds
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        return this;
    }

    /** Starts a stream of particles from the emitter view for the given time (ms). */
    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
    }

    /** Releases the given number of particles from the view at once. */
    public void oneShot(View emitter, int numParticles) {
    }

    /** Ends the stream that emit started. */
    public void stopEmitting() {
    }
}
