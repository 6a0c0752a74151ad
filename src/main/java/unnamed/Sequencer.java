package unnamed;

/**
 * Steps through a bounded series. advance receives the current failure and can throw to end the
 * sequence.
 */
public interface Sequencer {
    int size();

    int position();

    void advance(RequestError error) throws RequestError;
}
