package com.belsanex.payment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a field that Injector fills: with the service of the given name, or of the field's type
// when no name is given.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface Injected {
  /**
   * Empty means the service is looked up by the field's type.
   */
  String name() default "";
}
