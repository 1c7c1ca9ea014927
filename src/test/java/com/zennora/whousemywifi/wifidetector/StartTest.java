package com.zennora.whousemywifi.wifidetector;

/** Runs the README's start (Launch) with the suite. */
public class StartTest extends Launch {
}
