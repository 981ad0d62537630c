package app.core;

import com.badlogic.gdx.utils.StringBuilder;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Holds a reusable string buffer and a MessageFormat for a locale. The formatter stays null when
 * create is false.
 */
public class MessageFormatter {
  public MessageFormat formatter;
  public StringBuilder buffer;

  public MessageFormatter(Locale locale, boolean create) {
    buffer = new StringBuilder();

    if (create)
      formatter = new MessageFormat("", locale);
  }
}
