/*
 * Supplies the ISO method's grids to the volume calculator base class: 77 diameters from 4 to 80
 * in steps of one and 146 lengths from 50 to 1500 in steps of ten. The size getters return those
 * counts, the min and max getters return the first and last entries, and the indexed getters read
 * one entry. The settings test's range alerts (4 to 80 cm, 0.5 to 15 m) match these tables.
 */
package bars;

public class BarsVolumeCalc_ISO_4480_83 extends BarsVolumeCalculator
{
  /**
   * Index n holds 4+n, so n runs from 0 to 76.
   */
  private static int[]        diam =
    {
      4, 5, 6, 7, 8, 9, 10, 11,
      12, 13, 14, 15, 16, 17, 18, 19,
      20, 21, 22, 23, 24, 25, 26, 27,
      28, 29, 30, 31, 32, 33, 34, 35,
      36, 37, 38, 39, 40, 41, 42, 43,
      44, 45, 46, 47, 48, 49, 50, 51,
      52, 53, 54, 55, 56, 57, 58, 59,
      60, 61, 62, 63, 64, 65, 66, 67,
      68, 69, 70, 71, 72, 73, 74, 75,
      76, 77, 78, 79, 80
    };

  /**
   * Index n holds 50+10n; for example, n=15 gives 200, and the last index, 145, gives 1500.
   */
  private static int[]        len =
    {
      50, 60, 70, 80, 90, 100, 110, 120,
      130, 140, 150, 160, 170, 180, 190, 200,
      210, 220, 230, 240, 250, 260, 270, 280,
      290, 300, 310, 320, 330, 340, 350, 360,
      370, 380, 390, 400, 410, 420, 430, 440,
      450, 460, 470, 480, 490, 500, 510, 520,
      530, 540, 550, 560, 570, 580, 590, 600,
      610, 620, 630, 640, 650, 660, 670, 680,
      690, 700, 710, 720, 730, 740, 750, 760,
      770, 780, 790, 800, 810, 820, 830, 840,
      850, 860, 870, 880, 890, 900, 910, 920,
      930, 940, 950, 960, 970, 980, 990, 1000,
      1010, 1020, 1030, 1040, 1050, 1060, 1070, 1080,
      1090, 1100, 1110, 1120, 1130, 1140, 1150, 1160,
      1170, 1180, 1190, 1200, 1210, 1220, 1230, 1240,
      1250, 1260, 1270, 1280, 1290, 1300, 1310, 1320,
      1330, 1340, 1350, 1360, 1370, 1380, 1390, 1400,
      1410, 1420, 1430, 1440, 1450, 1460, 1470, 1480,
      1490, 1500
    };

  public BarsVolumeCalc_ISO_4480_83(BarsMIDlet _midlet)
  {
    super(_midlet);
  }

  /**
   * This count is hard-coded and must stay equal to diam.length, or the indexed getter will throw.
   */
  public int GetDiameterFragmentationSize()
  {
    return(77);
  }

  public int GetMinDiameter()
  {
    return diam[0];
  }

  public int GetMaxDiameter()
  {
    // Index 76 is the last of the 77 entries.
    return diam[76];
  }

  public int GetDiameter(
    int n
  )
  {
    // An n outside 0..76 throws ArrayIndexOutOfBoundsException.
    return diam[n];
  }

  public int GetLengthFragmentationSize()
  {
    return(146);
  }

  public int GetMinLength()
  {
    return len[0];
  }

  public int GetMaxLength()
  {
    // Index 145 is the last of the 146 entries.
    return len[145];
  }

  public int GetLength(
    int n
  )
  {
    // An n outside 0..145 throws ArrayIndexOutOfBoundsException.
    return len[n];
  }

  public String GetResourcePrefix()
  {
    return("ISO_");
  }

}

/* end-of-text */
