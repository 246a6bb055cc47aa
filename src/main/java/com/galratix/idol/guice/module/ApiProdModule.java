/*
 * Guice module for the production API environment: each injection of IApiEnvironment gets the one
 * ProdApiEnvironment shared within the injector.
 */
package com.galratix.idol.guice.module;

import com.galratix.idol.api.env.ProdApiEnvironment;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import jp.co.belsatro.commons.api.IApiEnvironment;

/**
 * 本番環境＿API 
 *
 */
public class ApiProdModule extends AbstractModule {
	
	@Override
	protected void configure() {
        bind(IApiEnvironment.class).to(ProdApiEnvironment.class).in(Singleton.class);
	}
}
