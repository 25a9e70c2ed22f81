attribute vec4 a_Position;
attribute vec2 a_TexCoord;
varying vec2 v_TexCoord;
varying vec2 v_Step;

void main()
{
	v_TexCoord = a_TexCoord;
	v_Step = vec2(1.0 / 512.0, 0.0);
	gl_Position = a_Position;
}
