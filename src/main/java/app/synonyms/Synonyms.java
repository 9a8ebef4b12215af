/*
 * An ArrayList holding the given strings in argument order; no arguments gives an empty list.
 */
package app.synonyms;

import java.util.ArrayList;

public final class Synonyms extends ArrayList<String>
{
    public Synonyms(final String ...synonyms)
    {
        for (String synonym: synonyms) {
            this.add(synonym);
        }
    }
}
