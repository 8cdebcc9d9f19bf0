package com.appsfeature;

/**
 * Stand-in for the apps feature's version details, handed to update-prompt listeners.
 */
public class Version {
}
