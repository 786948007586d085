/*
 * Declares a Dagger scope; a binding marked with it is kept once per component using that scope.
 */
package com.zalrafen.beniq.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
