package frame

/** Size and orientation (degrees the frame must turn to stand upright) of the camera frames. */
class FrameMetrics(val width: Int, val height: Int, val orientation: Int)
