package com.belvitor.Model.AhadeesBooksResponse;

/**
 * One page of this book: ibid, ibsort, iburl, as in SahihBukhariVol1.
 */
public class SahihBukhariVol2 extends SahihBukhariVol1 {
}
