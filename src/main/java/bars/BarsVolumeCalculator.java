/*
 * Table-driven timber volume lookup. Subclasses supply ascending diameter and length mesh nodes,
 * their bounds, and a resource prefix. Each diameter node has a binary resource holding one
 * little-endian int volume per length node. CalcVolume brackets the input in the mesh and loads
 * one or two rows into the shared vol buffer. It then interpolates along one or both axes and
 * multiplies by 1000000 and by the quantity. GetVolume and GetVolumeAsString only make sense after
 * VolumeIsCalculated returns true.
 */
package bars;

import java.io.InputStream;

public abstract class BarsVolumeCalculator
{
  private BarsMIDlet midlet;
  /**
   * One table row, sized to the number of length nodes. It is overwritten by every LoadVolumes
   * call, so each entry is read right after loading the row it belongs to.
   */
  private int[]      vol;
  private boolean    outOfMesh;
  private boolean    success;
  private long       v;

  public BarsVolumeCalculator(
    BarsMIDlet _midlet
  )
  {
    this.midlet = _midlet;
    vol = new int[GetLengthFragmentationSize()];
    success = false;
  }

  public boolean VolumeIsCalculated()
  {
    return(success);
  }

  public long GetVolume()
  {
    return v;
  }

  public String GetVolumeAsString()
  {
    return GetAsString(v, 10);
  }

  public void CalcVolume(
    int  d,
    int  l,
    int  q
  )
  {
    int i, j;

    outOfMesh = false;
    success = false;

    // Leaves i at the first node with GetDiameter(i) >= d, or at the last index. Node i is the
    // upper bracket and node i-1 the lower one. For example, with nodes 10, 12, 14 and d=13, i
    // becomes 2.
    for(i=0; i<GetDiameterFragmentationSize()-1 && GetDiameter(i)<d; i++){}
    // Input below the first node or above the last one leaves success false.
    if(i==0 && d<GetMinDiameter()) outOfMesh = true;
    if(i==GetDiameterFragmentationSize()-1 && GetMaxDiameter()<d) outOfMesh = true;

    for(j=0; j<GetLengthFragmentationSize()-1 && GetLength(j)<l; j++){}
    if(j==0 && l<GetMinLength()) outOfMesh = true;
    if(j==GetLengthFragmentationSize()-1 && GetMaxLength()<l) outOfMesh = true;

    if(!outOfMesh)
    {
      // table volumes are interpolated linearly between neighbouring mesh nodes
      if(GetDiameter(i) == d)
      {
        // Resource n holds the row for diameter node n-1, so node i is loaded as i+1.
        LoadVolumes(i + 1);
        if(GetLength(j) == l)
        {
          v = vol[j];
          // A zero table entry counts as having no data, and the method returns with success still
          // false.
          if(v == 0) return;
          v = 1000000 * v;
        }else{
          if(vol[j] == 0 || vol[j-1] == 0) return;
          // Linear interpolation along length. For example, with vol[j-1]=100, vol[j]=140, lengths
          // 4 and 6 and l=5, numerator=40, so v=1000000*40/2+1000000*100=120000000. Scaling before
          // the division keeps the fraction.
          long numerator = (l - GetLength(j-1))* (vol[j] - vol[j-1]);
          long vPrev = vol[j-1];
          v = 1000000 * numerator / (GetLength(j) - GetLength(j-1)) + 1000000 * vPrev;
        }
      }else{
        if(GetLength(j) == l)
        {
          LoadVolumes(i);
          long v0 = vol[j];
          LoadVolumes(i + 1);
          long v1 = vol[j];
          if(v0 == 0 || v1 == 0) return;
          // Interpolation along diameter works the same way, between rows i-1 and i, which are
          // loaded as resources i and i+1.
          long numerator = (d - GetDiameter(i-1)) * (v1 - v0);
          v = 1000000 * numerator / (GetDiameter(i) - GetDiameter(i-1)) + 1000000 * v0;
        }else{
          // Bilinear case. Each corner value is weighted by the area of the opposite
          // sub-rectangle, and the sum is divided by the cell area. Here d and l lie strictly
          // inside the cell, so no weight is zero, and a zero product can only come from a zero
          // table entry.
          LoadVolumes(i);
          long v00 = vol[j-1];
          v00 = (d - GetDiameter(i))*(l - GetLength(j))*v00;
          long v01 = vol[j];
          v01 = (GetDiameter(i)-d)*(l - GetLength(j-1))*v01;
          LoadVolumes(i + 1);
          long v10  = vol[j-1];
          v10 = (d - GetDiameter(i-1))* (GetLength(j) - l) * v10;
          long v11  = vol[j];
          if(v00 == 0 || v01 == 0 || v10 == 0 || v11 == 0) return;
          v11 = (d - GetDiameter(i-1))* (l - GetLength(j-1))* v11;
          v = (1000000 * (v11 + v00 + v10 + v01)) /
              ((GetDiameter(i) - GetDiameter(i-1)) * (GetLength(j) - GetLength(j-1)));
        }
      }
      // Quantity is applied last, and success is set only on this path.
      v = v * q;
      success = true;
    }
  }

  private void LoadVolumes(
    int n
  )
  {
    int i;

    // Row n comes from "/res/" + prefix + n + ".bin", for example "/res/<prefix>3.bin" for n=3.
    String resName = "/res/" + GetResourcePrefix() + Integer.toString(n) + ".bin";
    InputStream is = midlet.getClass().getResourceAsStream(resName);
    if(is != null)
    {
      long total = 0;
      try{
        total = is.available();
      }catch(java.io.IOException ex){
        ex.printStackTrace();
      }
      // The row is decoded only when available() reports exactly 4 bytes per length node.
      // Otherwise vol keeps its previous contents.
      if(total == 4*GetLengthFragmentationSize())
      {
	byte[] buf = new byte[4];
        for(i=0; i<GetLengthFragmentationSize(); i++)
        {
	  try{
            is.read(buf, 0, 4);
	  }catch(java.io.IOException ex){
            ex.printStackTrace();
	  }
	  // little-endian 32-bit value
	  vol[i] = ((buf[3] & 0xFF)<<24) | ((buf[2] & 0xFF)<<16) | ((buf[1] & 0xFF)<<8) | (buf[0] & 0xFF);
        }
      }
      try{
        is.close();
      }catch(java.io.IOException ex){
        ex.printStackTrace();
      }
    }
  }

  /**
   * Treats v as fixed-point with `orders` decimal digits, then trims trailing zeros and a bare
   * point. With orders 10, 1200000000 becomes "0.12", 25000000000 becomes "2.5", and 0 becomes
   * "0".
   */
  public static String GetAsString(
    long v,
    int  orders
  )
  {
    String sv = Long.toString(v);
    if(sv.length() <= orders)
    {
      while(sv.length() < orders) sv = "0" + sv;
      sv = "0." + sv;
    }else{
      String m = sv.substring(0, sv.length()-orders);
      String n = sv.substring(sv.length()-orders);
      sv = m + "." + n;
    }
    while(sv.length()>0 && sv.charAt(sv.length()-1) == '0')
    {
      sv = sv.substring(0, sv.length()-1);
    }
    if(sv.length()>0 && sv.charAt(sv.length()-1) == '.')
    {
      sv = sv.substring(0, sv.length()-1);
    }
    return sv;
  }

  /**
   * The bracket search in CalcVolume assumes the node values returned by GetDiameter and GetLength
   * are in ascending order.
   */
  public abstract int    GetDiameterFragmentationSize();
  public abstract int    GetMinDiameter();
  public abstract int    GetMaxDiameter();
  public abstract int    GetDiameter(int n);
  public abstract int    GetLengthFragmentationSize();
  public abstract int    GetMinLength();
  public abstract int    GetMaxLength();
  public abstract int    GetLength(int n);
  public abstract String GetResourcePrefix();
}

/* end-of-text */
