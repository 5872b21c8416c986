package androidx.test.espresso.core;

public final class R {
  private R() {}

  public static final class style {
    private style() {}

    public static final int WhiteBackgroundDialogTheme = 2132083486;

    public static final int WhiteBackgroundTheme = 2132083487;
  }
}
