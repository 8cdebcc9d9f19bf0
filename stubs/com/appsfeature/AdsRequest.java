package com.appsfeature;

/**
 * Stand-in for the apps feature's ads request, handed to completion listeners.
 */
public class AdsRequest {
}
