/*
 * Creates the NetworkJobQueue with 100 as its constructor argument; CommonModule shares one queue
 * app-wide.
 */
package com.galratix.idol.guice.provider;

import com.google.inject.Provider;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class NetworkJobQueueProvider implements Provider<NetworkJobQueue> {
	

	@Override
	public NetworkJobQueue get() {
		return new NetworkJobQueue(100);
	}
}
