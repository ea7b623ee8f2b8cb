/*
 * Builds two fixed lists of Condition objects and exposes them as public static constants. Both
 * lists put Condition.DEFAULT first, then the same comparison conditions in the same order, so
 * positions 0 to 5 hold the same condition types in each list. Apart from DEFAULT, each list
 * creates its own condition instances, so the two lists share only that one object.
 */
package app.inventory.model;

import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.Condition;
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.ContainsCondition;
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.EndsWithCondition;
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.EqualsCondition;
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.GreaterEqualCondition;
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.GreaterThanCondition;
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.LessEqualCondition;
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.LessThanCondition;
import com.raldevex.gs1barcodescanner.utils.inventory.common.conditions.StartsWithCondition;

import java.util.List;

public abstract class ConditionLists {
    /**
     * Nine entries: DEFAULT, the five Equals and Greater/Less conditions, then the StartsWith,
     * EndsWith and Contains conditions.
     */
    public static final List allConditions = CommonUtils.listOfArray(new Condition[]{
            Condition.DEFAULT,
            new EqualsCondition(),
            new GreaterThanCondition(),
            new GreaterEqualCondition(),
            new LessThanCondition(),
            new LessEqualCondition(),
            new StartsWithCondition(),
            new EndsWithCondition(),
            new ContainsCondition()
    });

    /**
     * Six entries, matching the first six of allConditions but without the StartsWith, EndsWith
     * and Contains conditions.
     */
    public static final List basicConditions = CommonUtils.listOfArray(new Condition[]{
            Condition.DEFAULT,
            new EqualsCondition(),
            new GreaterThanCondition(),
            new GreaterEqualCondition(),
            new LessThanCondition(),
            new LessEqualCondition()
    });
}
