/*
 * Static helpers reading Android resources: bitmaps decoded with given or unscaled options, and
 * raw text split into lines.
 */
package acp.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class ResReader
{

    public static Bitmap decodeBitmapUnscaled(final Context context, final int res)
    {
        final BitmapFactory.Options options=new BitmapFactory.Options();
        // Decodes at the file's pixel size instead of scaling to the screen density.
        options.inScaled =false;
        return decodeBitmap(context, res, options);
    }

    public static Bitmap decodeBitmap(final Context context, final int res, final BitmapFactory.Options options)
    {
        return BitmapFactory.decodeResource(context.getResources(), res, options);
    }

    public static ArrayList readLines(final Context context, final int res)
    {
        final ArrayList lines=new ArrayList();
        // try-with-resources closes the stream on every path; InputStreamReader uses the platform
        // default charset.
        try(final BufferedReader reader=new BufferedReader(new InputStreamReader(context.getResources().openRawResource(res))))
        {
            String line;
            while((line=reader.readLine())!=null)
            {
                // readLine strips line terminators, so each entry is the bare text.
                lines.add(line);
            }
        }
        catch(IOException e)
        {
            // Errors are logged, not thrown; the caller gets the lines read so far, possibly none,
            // never null.
            Log.e("ResReader", "ERROR: Could not open resource "+res+". -> "+e.toString());
        }
        catch(Resources.NotFoundException e)
        {
            Log.e("ResReader", "ERROR: Could not find resource "+res+". -> "+e.toString());
        }
        return lines;
    }
}
