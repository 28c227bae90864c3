package listener;

/**
 * Told which text row of a list was picked (TermsAdapter hands on the tapped string).
 */
public interface SelectionListener {
    void onSelected(String item);
}
