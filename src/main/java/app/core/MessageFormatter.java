package app.core;

import java.text.MessageFormat;
import java.util.Locale;

public class MessageFormatter {
  public MessageFormat formatter;
  public TextBuilder buffer;

  public MessageFormatter(Locale locale, boolean create) {
    buffer = new TextBuilder();

    // Without create, formatter stays null and only the buffer is made.
    if (create)
      formatter = new MessageFormat("", locale);
  }
}
