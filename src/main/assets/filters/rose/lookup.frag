precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

// Tints the frame with the colour of the lookup texture.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 tint = texture2D(inputImageTexture2, textureCoordinate);
    gl_FragColor = vec4(mix(color.rgb, color.rgb * tint.rgb, 0.6), color.a);
}
