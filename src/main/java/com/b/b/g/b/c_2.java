package com.b.b.g.b;

import com.b.b.b.g;
import com.b.b.b.i;
import com.b.b.b.k;
import com.b.b.e_2;
import com.b.b.f_2;
import com.b.b.j;
import com.b.b.p;
import com.b.b.q;

import java.util.Map;

public class c_2 {

  private final com.b.b.b.b_2 a;
  private q b;

  public c_2(com.b.b.b.b_2 image) {
    this.a = image;
  }

  /**
   * <p>Measures the black-white-black run from (fromX, fromY) towards (toX, toY) and in the
   * opposite direction, with the opposite end point clipped to the image.</p>
   */
  private float a(int fromX, int fromY, int toX, int toY) {
    float size = b(fromX, fromY, toX, toY);
    
    int otherToX = fromX - (toX - fromX);

    int otherToY = 0;
    float scale = 1.0f;
    if (otherToX < 0) {
      scale = fromX / (float) (fromX - otherToX);
      otherToX = 0;
    } else if (otherToX >= a.e()) {
      scale = (a.e() - 1 - fromX) / (float) (otherToX - fromX);
      otherToX = a.e() - 1;
    }
    otherToY = (int) (fromY - (toY - fromY) * scale);

    scale = 1.0f;
    if (otherToY < 0) {
      scale = fromY / (float) (fromY - otherToY);
      otherToY = 0;
    } else if (otherToY >= a.f()) {
      scale = (a.f() - 1 - fromY) / (float) (otherToY - fromY);
      otherToY = a.f() - 1;
    }
    otherToX = (int) (fromX + (otherToX - fromX) * scale);

    size += b(fromX, fromY, otherToX, otherToY);

    // Middle pixel is double-counted this way; subtract 1
    return size - 1.0f;
  }

  private float a(p pattern1, p pattern2) {
    float moduleSizeEst1 = a((int)pattern1.a(),
                             (int)pattern1.b(),
                             (int)pattern2.a(),
                             (int)pattern2.b());
    float moduleSizeEst2 = a((int)pattern2.a(),
                             (int)pattern2.b(),
                             (int)pattern1.a(),
                             (int)pattern1.b());
    if (Float.isNaN(moduleSizeEst1)) {
      return moduleSizeEst2 / 7.0f;
    }
    if (Float.isNaN(moduleSizeEst2)) {
      return moduleSizeEst1 / 7.0f;
    }
    // Average them, and divide by 7 since we've counted the width of 3 black modules,
    // and 1 white and 1 black module on either side. Ergo, divide sum by 14.
    return (moduleSizeEst1 + moduleSizeEst2) / 14.0f;
  }

  /**
   * <p>Computes an average estimated module size based on estimated derived from the positions
   * of the three finder patterns.</p>
   *
   * @param topLeft detected top-left finder pattern center
   * @param topRight detected top-right finder pattern center
   * @param bottomLeft detected bottom-left finder pattern center
   * @return estimated module size
   */
  protected final float a(p topLeft,
                          p topRight,
                          p bottomLeft) {
    // Take the average
    return (a(topLeft, topRight) +
        a(topLeft, bottomLeft)) / 2.0f;
  }

  /**
   * <p>Estimates the symbol dimension from the distances between the finder pattern centers.</p>
   *
   * @param topLeft detected top-left finder pattern
   * @param topRight detected top-right finder pattern
   * @param bottomLeft detected bottom-left finder pattern
   */

  private static int a(p topLeft,
                       p topRight,
                       p bottomLeft,
                       float moduleSize) throws j {
    int tltrCentersDimension = com.b.b.b.a.a_2.a(p.a(topLeft, topRight) / moduleSize);
    int tlblCentersDimension = com.b.b.b.a.a_2.a(p.a(topLeft, bottomLeft) / moduleSize);
    int dimension = (tltrCentersDimension + tlblCentersDimension) / 2 + 7;
    switch (dimension & 0x03) { // mod 4
      case 0:
        dimension++;
        break;
      // 1? do nothing
      case 2:
        dimension--;
        break;
      case 3:
        throw j.a();
    }
    return dimension;
  }

  private static com.b.b.b.b_2 a(com.b.b.b.b_2 image,
                                 k transform,
                                 int dimension) {

    i sampler = i.a();
    return sampler.a(image, dimension, dimension, transform);
  }

  private static k a(p topLeft,
                     p topRight,
                     p bottomLeft,
                     p alignmentPattern,
                     int dimension) {
    float dimMinusThree = dimension - 3.5f;
    float bottomRightX;
    float bottomRightY;
    float sourceBottomRightX;
    float sourceBottomRightY;
    if (alignmentPattern != null) {
      bottomRightX = alignmentPattern.a();
      bottomRightY = alignmentPattern.b();
      sourceBottomRightX = sourceBottomRightY = dimMinusThree - 3.0f;
    } else {
      // Don't have an alignment pattern, just make up the bottom-right point
      bottomRightX = (topRight.a() - topLeft.a()) + bottomLeft.a();
      bottomRightY = (topRight.b() - topLeft.b()) + bottomLeft.b();
      sourceBottomRightX = sourceBottomRightY = dimMinusThree;
    }

    return k.a(
        3.5f,
        3.5f,
        dimMinusThree,
        3.5f,
        sourceBottomRightX,
        sourceBottomRightY,
        3.5f,
        dimMinusThree,
        topLeft.a(),
        topLeft.b(),
        topRight.a(),
        topRight.b(),
        bottomRightX,
        bottomRightY,
        bottomLeft.a(),
        bottomLeft.b());
  }

  /**
   * Walks the line from (fromX, fromY) to (toX, toY) with a variant of Bresenham's algorithm and
   * returns the length of the black-white-black run that starts there, or NaN if it doesn't end.
   */
  private float b(int fromX, int fromY, int toX, int toY) {
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    int tempFromX;
    int tempFromY;
    int tempToX;
    int tempToY;

    if (steep) {
      tempFromX = fromY;
      tempFromY = fromX;
      tempToX = toY;
      tempToY = toX;
    } else {
      tempFromX = fromX;
      tempFromY = fromY;
      tempToX = toX;
      tempToY = toY;
    }

    int dx = Math.abs(tempToX - tempFromX);
    int dy = Math.abs(tempToY - tempFromY);
    int error = -dx / 2;
    int xstep = tempFromX < tempToX ? 1 : -1;
    int ystep = tempFromY < tempToY ? 1 : -1;
    int toXPlus = tempToX + xstep;
    // Number of color changes found so far; the run ends at the third one
    int state = 0;
    
    for (int x = tempFromX, y = tempFromY; x != toXPlus; x += xstep) {
      int realX = steep ? y : x;
      int realY = steep ? x : y;
      if ((state == 1) == a.a(realX, realY)) {
        if (state == 2) {
          return com.b.b.b.a.a_2.a(x, y, tempFromX, tempFromY);
        }
        state++;
      }
      
      error += dy;
      if (error > 0) {
        if (y == tempToY) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }
    
    if (state == 2) {
      return com.b.b.b.a.a_2.a(toXPlus, tempToY, tempFromX, tempFromY);
    } else {
      return Float.NaN;
    }
  }

  /**
   * <p>Attempts to locate an alignment pattern in a limited region of the image, which is
   * guessed to contain it.</p>
   *
   * @param overallEstModuleSize estimated module size so far
   * @param estAlignmentX x coordinate of center of area probably containing alignment pattern
   * @param estAlignmentY y coordinate of above
   * @param allowanceFactor search radius around the center, in modules
   * @return the alignment pattern found in the region
   * @throws j if the search region is smaller than three modules
   */
  protected final a_2 a(float overallEstModuleSize,
                        int estAlignmentX,
                        int estAlignmentY,
                        float allowanceFactor) throws j {
    // Look for an alignment pattern (3 modules in size) around where it
    // should be
    int allowance = (int) (allowanceFactor * overallEstModuleSize);
    int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
    int alignmentAreaRightX = Math.min(a.e() - 1, estAlignmentX + allowance);
    if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * 3) {
      throw j.a();
    }

    int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
    int alignmentAreaBottomY = Math.min(a.f() - 1, estAlignmentY + allowance);
    if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * 3) {
      throw j.a();
    }

    b_2 alignmentFinder =
        new b_2(
            a,
            alignmentAreaLeftX,
            alignmentAreaTopY,
            alignmentAreaRightX - alignmentAreaLeftX,
            alignmentAreaBottomY - alignmentAreaTopY,
            overallEstModuleSize,
            b);
    return alignmentFinder.a();
  }

  protected final g a(
      f info) throws f_2, j {

    d_2 topLeft = info.b();
    d_2 topRight = info.c();
    d_2 bottomLeft = info.a();

    float moduleSize = a(topLeft, topRight, bottomLeft);
    if (moduleSize < 1.0f) {
      throw j.a();
    }
    int dimension = a(topLeft, topRight, bottomLeft, moduleSize);
    com.b.b.g.a.j provisionalVersion = com.b.b.g.a.j.a(dimension);
    int modulesBetweenFPCenters = provisionalVersion.d() - 7;

    a_2 alignmentPattern = null;
    // Only look for an alignment pattern if the version has one
    if (provisionalVersion.b().length > 0) {

      // Guess where a "bottom right" finder pattern would have been
      float bottomRightX = topRight.a() - topLeft.a() + bottomLeft.a();
      float bottomRightY = topRight.b() - topLeft.b() + bottomLeft.b();

      // Estimate that alignment pattern is closer by 3 modules
      // from "bottom right" to known top left location
      float correctionToTopLeft = 1.0f - 3.0f / (float) modulesBetweenFPCenters;
      int estAlignmentX = (int) (topLeft.a() + correctionToTopLeft * (bottomRightX - topLeft.a()));
      int estAlignmentY = (int) (topLeft.b() + correctionToTopLeft * (bottomRightY - topLeft.b()));

      // Kind of arbitrary -- expand search radius before giving up
      for (int i = 4; i <= 16; i <<= 1) {
        try {
          alignmentPattern = a(moduleSize,
                               estAlignmentX,
                               estAlignmentY,
                               (float) i);
          break;
        } catch (j re) {
          // try next round
        }
      }
      // If we didn't find alignment pattern... well try anyway without it
    }

    k transform =
        a(topLeft, topRight, bottomLeft, alignmentPattern, dimension);

    com.b.b.b.b_2 bits = a(a, transform, dimension);

    p[] points;
    if (alignmentPattern == null) {
      points = new p[]{bottomLeft, topLeft, topRight};
    } else {
      points = new p[]{bottomLeft, topLeft, topRight, alignmentPattern};
    }
    return new g(bits, points);
  }

  public final g a(Map<e_2,?> hints) throws f_2, j {
    b = hints == null ? null : (q) hints.get(e_2.NEED_RESULT_POINT_CALLBACK);

    e finder = new e(a, b);
    f info = finder.a(hints);

    return a(info);
  }

}
