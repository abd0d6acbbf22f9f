package com.valvorix.video.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for dependencies bound to the base domain.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseDomain {
}
