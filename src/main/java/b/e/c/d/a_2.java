package b.e.c.d;

import b.e.c.b.a.h;
import b.e.c.b.s;

public final class a_2
  extends s
{
  @Override
  public void a(b_2 reader)
  {
    // Readers of type h convert through K() instead.
    if ((reader instanceof h))
    {
      ((h)reader).K();
      return;
    }
    int i = reader.i;
    // Zero means nothing is peeked yet; p() supplies it.
    if (i == 0) {
      i = reader.p();
    }
    // A pending name token is turned into the matching value token
    if (i == 13) {
      i = 9;
    } else if (i == 12) {
      i = 8;
    } else {
      if (i != 14) {
        throw new IllegalStateException("Expected a name but was " + reader.E() + reader.v());
      }
      i = 10;
    }
    reader.i = i;
  }
}
