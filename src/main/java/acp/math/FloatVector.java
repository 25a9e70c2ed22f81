/*
 * Fixed-length float vector over a plain array, shared by the vector and quaternion types, with
 * element-wise equality, array concatenation and a short text form.
 */
package acp.math;

public abstract class FloatVector
{
    protected final float[] values;
    protected final int size;

    /**
     * Adopts the caller's array itself, so later writes to that array show through this vector.
     */
    protected FloatVector(final float[] values)
    {
        this.values=values;
        size=this.values.length;
    }

    /**
     * New array of exactly size elements, truncating or zero-padding the input: {5} with size 3
     * gives {5,0,0}.
     */
    protected FloatVector(final float[] values, final int size)
    {
        this.values=new float[size];
        this.size=size;
        float value;
        for(int i=0;i<size;i++)
        {
            if(i<values.length)
            {
                value=values[i];
            }
            else
            {
                value=0;
            }
            this.values[i]=value;
        }
    }

    /**
     * Sums the sizes, then copies values in argument order: sizes 2 and 3 give a 5-element array.
     */
    public static final float[] concat(FloatVector[] vectors)
    {
        int length=0;
        for(FloatVector vector : vectors)
        {
            length+=vector.size;
        }
        final float[] concat=new float[length];
        int offset=0;
        for(FloatVector vector : vectors)
        {
            for(float f : vector.getValues())
            {
                concat[offset++]=f;
            }
        }
        return concat;
    }

    /**
     * The backing array itself; writes change the vector but reset no subclass cache.
     */
    public final float[] getValues()
    {
        return values;
    }

    @Override
    public final boolean equals(Object object)
    {
        boolean equals=false;
        if(this==object)
        {
            equals=true;
        }
        else if(object!=null&&object instanceof FloatVector)
        {
            final FloatVector floatVector=(FloatVector)object;
            if(size==floatVector.size)
            {
                equals=true;
                for(int i=0;i<size;i++)
                {
                    // Float != makes 0.0 equal -0.0 and NaN unequal to itself.
                    if(values[i]!=floatVector.values[i])
                    {
                        equals=false;
                        break;
                    }
                }
            }
        }
        return equals;
    }

    @Override
    public final String toString()
    {
        final StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(size);
        stringBuilder.append("]{");
        for(int i=0;i<size;i++)
        {
            final float value=values[i];
            // Gives text such as [3]{1.00, 2.50, 0.00}; the decimal separator follows the default
            // locale.
            stringBuilder.append(String.format("%.2f", value));
            if(i<size-1)
            {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
