package javax.microedition.resource;

import javax.microedition.b.l;

public final class ImageLoader
{
  public static l loadImage(String path)
  {
    l image = null;
    try
    {
      // Forces a leading slash; an empty path throws and is logged, returning null.
      if (path.charAt(0) != '/') {
        path = '/' + path;
      }
      image = l.a(path);
    }
    catch (Exception e)
    {
      Logger.logError(" 图片 ", path + "【不存在】");
    }
    return image;
  }

  public static l loadImageFrom(String source, String path)
  {
    // The arguments join in reverse order: path, then "/", then source.
    return loadImage(path + "/" + source);
  }

}
