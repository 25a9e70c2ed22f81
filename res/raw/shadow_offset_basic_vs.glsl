attribute vec4 a_Position;
attribute vec2 a_TexCoord;
varying vec2 v_TexCoord;

void main()
{
	// The shadow falls a little down and to the right of what casts it.
	v_TexCoord = a_TexCoord + vec2(-0.005, 0.005);
	gl_Position = a_Position;
}
