package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit: no registry serves Fabric. A kit is a service registered with
 * Fabric.with and found again by its class.
 */
public abstract class Kit {
}
