/*
 * Lists four camera lifecycle states, from start to stop.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

/**
 * 功能: 相机生命周期
 */
enum CameraLifecycleState {
	START, RESUME, PAUSE, STOP
}
