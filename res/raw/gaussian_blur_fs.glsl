precision mediump float;
uniform sampler2D u_Texture0;
varying vec2 v_TexCoord;
varying vec2 v_Step;

void main()
{
	gl_FragColor = texture2D(u_Texture0, v_TexCoord) * 0.375
		+ (texture2D(u_Texture0, v_TexCoord - v_Step) + texture2D(u_Texture0, v_TexCoord + v_Step)) * 0.25
		+ (texture2D(u_Texture0, v_TexCoord - 2.0 * v_Step) + texture2D(u_Texture0, v_TexCoord + 2.0 * v_Step)) * 0.0625;
}
