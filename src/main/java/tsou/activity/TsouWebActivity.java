package tsou.activity;

public class TsouWebActivity extends TsouActivity {
}
