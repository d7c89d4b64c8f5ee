package solvibex.com.tapmanager.main.events

/**
 * Holds one video file path string, with value-based equality and toString from the data class.
 */
data class VideoClickEvent(val videoFilePath : String) {}
