package com.lorvarix.driverapp.coroutines

/**
 * Provider class for the coroutine dispatcher needed for the [Job]
 * */
class DispatcherProvider: CoroutineDispatcherProvider
