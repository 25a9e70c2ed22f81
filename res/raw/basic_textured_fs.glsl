precision mediump float;
uniform vec4 u_Color;
uniform sampler2D u_Texture0;
varying vec2 v_TexCoord;

void main()
{
	gl_FragColor = texture2D(u_Texture0, v_TexCoord) * u_Color;
}
