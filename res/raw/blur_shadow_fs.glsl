precision mediump float;
uniform sampler2D u_Texture0;
uniform float u_Opacity;
varying vec2 v_TexCoord;

void main()
{
	gl_FragColor = vec4(0.0, 0.0, 0.0, texture2D(u_Texture0, v_TexCoord).a * u_Opacity);
}
