/*
 * Concrete dispatcher provider that keeps every default dispatcher from its interface unchanged.
 */
package com.lorvarix.authentication.coroutines

@Suppress("org.jlleitschuh.gradle.ktlint.KtlintVerificationPlugin")
class DispatcherProvider : CoroutineDispatcherProvider
