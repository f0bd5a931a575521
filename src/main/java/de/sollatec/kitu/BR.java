package de.sollatec.kitu;

/** The data binding variable ids, written by hand since no annotation processor runs: every binding takes its view model as 13. */
public class BR {
  public static final int viewModel = 13;
}
