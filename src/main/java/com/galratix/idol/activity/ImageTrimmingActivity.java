/*
 * Shows the image trimming screen. The trimming controller and the trimming header are bound to
 * the decor view, and the header's right button closes the screen. The remaining lifecycle methods
 * only call their super versions.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderTrimingContrller;
import com.galratix.idol.controller.ImageTrimmingController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

public class ImageTrimmingActivity extends GuiceInjectedActivity{
    @Inject
    ImageTrimmingController trim;
    @Inject
    HeaderTrimingContrller header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_trimming);
        trim.bind(getWindow().getDecorView());
        header.bind(getWindow().getDecorView());
        header.setButtonRightOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               // Closing waits for a trimmed bitmap: while getTrimingBitmap returns null, a tap
               // does nothing and the screen stays open.
               if (trim.getTrimingBitmap() != null){
                   finish();
               }
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
}
