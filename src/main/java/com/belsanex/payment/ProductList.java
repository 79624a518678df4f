package com.belsanex.payment;

import java.util.ArrayList;
import java.util.List;

// The products of the catalogue.
class ProductList {
  /**
   * Filled in the order Properties returns its keys, not the order of lines in the file.
   */
  final List<ProductItem> items = new ArrayList<ProductItem>();
}
