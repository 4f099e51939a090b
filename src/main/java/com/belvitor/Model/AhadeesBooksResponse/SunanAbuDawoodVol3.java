package com.belvitor.Model.AhadeesBooksResponse;

/**
 * One page of this book: ibid, ibsort, iburl, as in SahihBukhariVol1.
 */
public class SunanAbuDawoodVol3 extends SahihBukhariVol1 {
}
