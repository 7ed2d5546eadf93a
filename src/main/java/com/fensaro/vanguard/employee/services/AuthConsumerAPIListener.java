package com.fensaro.vanguard.employee.services;

/**
 * Marker interface adding nothing to ServiceListener.
 */
public interface AuthConsumerAPIListener extends ServiceListener{

}
