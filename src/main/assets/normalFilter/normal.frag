precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

// Passes the frame through unchanged.
void main() {
    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
}
