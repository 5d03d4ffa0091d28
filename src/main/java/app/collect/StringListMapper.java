/*
 * Abstract mapper that turns a list of strings and a delimiter into a list.
 */
package app.collect;

import java.util.List;

public abstract class StringListMapper {
  public abstract List mapStrings(List values, String delimiter);
}
