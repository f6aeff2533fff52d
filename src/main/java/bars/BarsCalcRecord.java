/*
 * Holds one calculation's formatted diameter, length, quantity and volume strings plus the raw
 * volume, and prints them as "length x diameter * quantity = volume".
 */
package bars;

public class BarsCalcRecord
{
  public String sd, sl, sq, sv;
  public long volume;

  public BarsCalcRecord(String _sd, String _sl, String _sq, String _sv, long _volume)
  {
    this.sd = _sd;
    this.sl = _sl;
    this.sq = _sq;
    this.sv = _sv;
    this.volume = _volume;
  }

  public String toString()
  {
    return (sl + "x" + sd + "*" + sq + "=" + sv);
  }
}

/* end-of-text */
