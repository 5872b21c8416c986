/*
 * Holds the service configuration, which stays null until setConfigurationServices stores one;
 * that method is the only way to change it.
 */
package com.lorvarix.driverapp.configuration

class EnvironmentConfiguration {

    var serviceConfigs: EnvironmentServicesConfig? = null
        private set

    fun setConfigurationServices(environmentServicesConfig: EnvironmentServicesConfig) {
        this.serviceConfigs = environmentServicesConfig
    }
}
