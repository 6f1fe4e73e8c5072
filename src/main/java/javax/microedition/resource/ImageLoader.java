/*
 * Creates images by resource path, adding a leading '/' when it is missing; on failure it logs
 * through Logger and returns null.
 */
package javax.microedition.resource;

import javax.microedition.b.Image;

public final class ImageLoader
{
  public static Image loadImage(String path)
  {
    Image image = null;
    try
    {
      if (path.charAt(0) != '/') {
        path = '/' + path;
      }
      image = Image.createImage(path);
    }
    catch (Exception e)
    {
      Logger.logError(" 图片 ", path + "【不存在】");
    }
    return image;
  }

  /**
   * The arguments ("a.png", "img") load "/img/a.png".
   */
  public static Image loadImageFrom(String source, String path)
  {
    return loadImage(path + "/" + source);
  }

}
