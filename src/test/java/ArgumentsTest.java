/*
 * Checks that Arguments splits a token array into leading data tokens and per-option value lists,
 * each option taking the tokens up to the next option.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ArgumentsTest {

    @Test
    public void groupsTokensUnderTheirOption() {
        Arguments arguments = new Arguments(new String[] {"a", "b", "-i", "x", "y", "-h", "-s", "1"});
        assertArrayEquals(new String[] {"a", "b"}, arguments.getAllData());
        assertArrayEquals(new String[] {"x", "y"}, arguments.getValues("-i"));
        assertEquals("1", arguments.getValue("-s"));
        assertEquals(0, arguments.getNumberOfValues("-h"));
        assertNull(arguments.getValue("-h"));
        // An option that never appears reports -1 values, while a present option with no values
        // reports 0.
        assertEquals(-1, arguments.getNumberOfValues("-o"));
        assertEquals(0, new Arguments(new String[] {"-h"}).getNumberOfDataValues());
    }
}
