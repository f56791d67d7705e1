package tsou.activity;

public class NeedsPublishActivity extends TsouActivity {
}
