/*
 * Click callback handed the FloatingMagnetView that was tapped.
 */
package sdk.core.base.view;

import com.tellerel.sdk2.floatingview.FloatingMagnetView;

public interface MagnetViewListener {
    void onClick(FloatingMagnetView magnetView);
}
