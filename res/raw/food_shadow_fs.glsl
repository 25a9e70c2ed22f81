precision mediump float;
uniform vec4 u_Color;
uniform sampler2D u_Texture0;
varying vec2 v_TexCoord;

void main()
{
	// Only the texture's shape counts: its alpha, filled with the colour.
	gl_FragColor = u_Color * texture2D(u_Texture0, v_TexCoord).a;
}
