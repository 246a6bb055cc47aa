/*
 * Carries no data; its type alone serves as the event signal.
 */
package jp.co.belsatro.commons.scroll;

public class PopCloseEvent {
}
