package encoded.strings;

/**
 * The string pool the sources refer to by number. It decodes nothing: each id gives a token that
 * is the same for the same id and differs between ids.
 */
public final class StringDecoder
{
	private StringDecoder()
	{
	}

	public static String decode(int id)
	{
		return "#" + id;
	}
}
