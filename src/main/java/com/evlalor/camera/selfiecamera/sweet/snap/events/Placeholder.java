/*
 * Declares an empty public class with no members or behaviour.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

public class Placeholder {
}
