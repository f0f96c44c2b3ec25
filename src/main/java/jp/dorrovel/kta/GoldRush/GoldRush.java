/*
 * Concrete activity that notifications open; all its behavior comes from CommonActivity.
 */
package jp.dorrovel.kta.GoldRush;

public class GoldRush extends CommonActivity {
}
